/*
 * Holds the app's push-message permission name as a constant.
 */
package com.solsavo.scm.calamerican;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.solsavo.scm.calamerica.permission.C2D_MESSAGE";

    }
}
