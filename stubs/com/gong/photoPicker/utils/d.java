// Stand-in for the photo picker library (com.gong.photoPicker), which no registry serves: only the members this program calls.
package com.gong.photoPicker.utils;

/** A picker helper the program imports without calling. */
public final class d {
    private d() {
    }
}
