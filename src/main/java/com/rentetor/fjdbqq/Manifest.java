/*
 * Holds a custom permission name as a constant so code need not repeat the literal.
 */
package com.rentetor.fjdbqq;

public final class Manifest {

    public static final class permission {
        public static final String KW_SDK_BROADCAST="com.rentetor.fjdbqq.permission.KW_SDK_BROADCAST";
    }
}
