package com.braravik.ilkokulmatematik;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    /**
     * Holds the full name of the app's C2D_MESSAGE permission as a constant.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="com.braravik.ilkokulmatematik.permission.C2D_MESSAGE";
    }
}
