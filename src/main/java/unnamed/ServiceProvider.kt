/*
 * Wraps an object and its interface type in an InterfaceBinder, whose onTransact reads a method
 * name, an argument count and the argument values from the Parcel and invokes the matching method.
 * asInterface builds a dynamic proxy that writes exactly that layout for every call and reads back
 * either a result or an exception. The interface name is the shared token that both sides check.
 * Arguments and results must be types that Parcel.writeValue accepts.
 */
package unnamed

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * Carries an interface across processes: [createBinder] wraps an object in a Binder that runs each
 * call on it, [asInterface] turns such a Binder back into the interface. Calls travel as the method
 * name and its arguments in a Parcel; a binder of this process is used directly.
 */
object ServiceProvider {
    /**
     * Every call, whatever the method, uses this one transaction code; the method is told apart by
     * the name written into the Parcel.
     */
    private const val CALL = IBinder.FIRST_CALL_TRANSACTION

    class InterfaceBinder(val type: Class<*>, val target: Any) : Binder() {
        init {
            // Registers the interface name as the descriptor, so the token written by the proxy
            // passes enforceInterface.
            attachInterface(null, type.name)
        }

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            if (code != CALL) {
                return super.onTransact(code, data, reply, flags)
            }
            data.enforceInterface(type.name)
            val name = data.readString()
            val count = data.readInt()
            // The arguments are read in the same order and number that the proxy wrote them.
            val args = Array<Any?>(count) { data.readValue(javaClass.classLoader) }
            // The method is matched by name and argument count only. Overloads with the same count
            // resolve to the first one listed, and if none matches, first throws.
            val method = type.methods.first { it.name == name && it.parameterTypes.size == count }
            try {
                val result = method.invoke(target, *args)
                reply?.writeNoException()
                reply?.writeValue(result)
            } catch (e: InvocationTargetException) {
                val cause = e.targetException
                // A thrown Error is wrapped in a RuntimeException, because writeException only
                // accepts an Exception.
                reply?.writeException(if (cause is Exception) cause else RuntimeException(cause))
            }
            return true
        }
    }

    @JvmStatic
    fun <T> createBinder(type: Class<T>, target: T): IBinder {
        return InterfaceBinder(type, target as Any)
    }

    @JvmStatic
    fun <T> asInterface(type: Class<T>, binder: IBinder): T {
        // When the binder is a local one, calls go straight to the target without any parcelling.
        if (binder is InterfaceBinder && type.isInstance(binder.target)) {
            return type.cast(binder.target)
        }
        val proxy = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method: Method, args: Array<Any?>? ->
            if (method.declaringClass == Any::class.java) {
                return@newProxyInstance method.invoke(binder, *(args ?: emptyArray()))
            }
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            try {
                data.writeInterfaceToken(type.name)
                data.writeString(method.name)
                data.writeInt(args?.size ?: 0)
                args?.forEach { data.writeValue(it) }
                binder.transact(CALL, data, reply, 0)
                // Rethrows here any exception that the remote side wrote in place of a result.
                reply.readException()
                val result = reply.readValue(type.classLoader)
                when (method.returnType) {
                    // A null result for a primitive return type becomes 0 or false, so unboxing it
                    // cannot throw.
                    Int::class.javaPrimitiveType -> result ?: 0
                    Boolean::class.javaPrimitiveType -> result ?: false
                    else -> result
                }
            } finally {
                // Both parcels are recycled even when the transaction or readException throws.
                data.recycle()
                reply.recycle()
            }
        }
        return type.cast(proxy)
    }
}
