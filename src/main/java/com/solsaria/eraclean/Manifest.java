/*
 * Holds a permission name as a constant, so code refers to the field.
 */
package com.solsaria.eraclean;

public final class Manifest {
    public static final class permission {
        public static final String INTERACT_ACROSS_USERS_FULL = "android.permission.INTERACT_ACROSS_USERS_FULL";
    }
}
