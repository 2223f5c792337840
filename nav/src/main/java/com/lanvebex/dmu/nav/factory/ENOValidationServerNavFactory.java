/*
 * Creates the validation server navigation service by loading its implementation class by name at
 * run time.
 */
package com.lanvebex.dmu.nav.factory;

import com.lanvebex.dmu.nav.interfaces.IENOValidationServerNav;

public class ENOValidationServerNavFactory {

    private static final String CLASS_NAME_ENOValidationServerNavImpl = "com.lanvebex.dmu.nav.impl.ENOValidationServerNavImpl";

    public static IENOValidationServerNav getIENOValidationServerNav() throws Exception {
        // Each call builds a new instance through the no-argument constructor; a missing class,
        // constructor or wrong type surfaces as an exception.
        return (IENOValidationServerNav) Class.forName(CLASS_NAME_ENOValidationServerNavImpl).getDeclaredConstructor().newInstance();
    }
}
