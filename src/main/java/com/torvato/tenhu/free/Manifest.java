/*
 * Holds the app's C2D_MESSAGE permission name as one string constant.
 */
package com.torvato.tenhu.free;

public final class Manifest {
    public final static class permission {
        public final static String C2D_MESSAGE="com.torvato.tenhu.free.permission.C2D_MESSAGE";
    }
}
