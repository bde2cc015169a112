/*
 * Holds one permission name as a static string constant.
 */
package br.com.draderex.love;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="br.com.draderex.giraffeevolution.permission.C2D_MESSAGE";
    }
}
