/*
 * The private constructor and nested Holder keep a single instance, created when Holder is first
 * initialized.
 */
package com.mivorio.dev706158.app784022;

public final class ServiceSingleton {

    private ServiceSingleton() {
    }

    static final class Holder {
        public static final ServiceSingleton INSTANCE = new ServiceSingleton();
    }


}
