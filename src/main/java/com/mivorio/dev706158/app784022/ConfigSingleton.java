/*
 * The private constructor and nested Holder allow only one instance, built when Holder is first
 * initialized.
 */
package com.mivorio.dev706158.app784022;

public final class ConfigSingleton {

    private ConfigSingleton() {
    }

    static final class Holder {
        public static final ConfigSingleton INSTANCE = new ConfigSingleton();
    }

}
