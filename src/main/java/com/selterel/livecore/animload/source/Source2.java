/*
 * Supplier contract: the model it was built from, plus derived data.
 */
package com.selterel.livecore.animload.source;

public interface Source2<S> {
    LoadModel getModel();

    S getData();
}
