/*
 * A class loader for a dex path that looks in its own dex files before asking the parent. Names
 * under java. and android. skip that step and go straight to the standard parent-first lookup.
 */
package unnamed;

import dalvik.system.PathClassLoader;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class PluginClassLoader extends PathClassLoader {
    @O20OptimizationData
    public transient int loadCount;

    @O20OptimizationData
    public transient float ratio;

    @O20OptimizationData
    public long getDelay(int value) {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
        return 1L;
    }

    @O20OptimizationData
    public int measure(float first, float second) {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
        return 1;
    }

    @Override
    public final Class loadClass(String name, boolean resolve) throws java.lang.ClassNotFoundException {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
        // Excluding these prefixes keeps platform classes coming from the parent chain rather than
        // from this dex path.
        if (!name.startsWith("java.") && !name.startsWith("android.")) {
            try {
                // findClass searches only this loader's dex path. If the class is not found there,
                // the exception is swallowed and lookup continues below.
                return this.findClass(name);
            } catch (ClassNotFoundException ignored) {
                // Ignore exception, fall through to super class
            }
        }

        // Reached for platform names and for classes the dex path lacks. The inherited loadClass
        // asks the parent before this loader.
        return super.loadClass(name, resolve);
    }

    public PluginClassLoader(String dexPath, ClassLoader parent) {
        super(dexPath, parent);
    }
}
