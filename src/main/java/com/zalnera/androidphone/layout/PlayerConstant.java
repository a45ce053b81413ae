/*
 * Three empty nested classes holding no constants or other members.
 */
package com.zalnera.androidphone.layout;

public class PlayerConstant {

    public static class QUALITY {


    }
    
    public static class STATUS {
        
    }

    public static class DetailRequestCode {
    }
}
