/*
 * Serves as the InvocationHandler behind a dynamic proxy of serviceClass and turns each interface
 * call into a Binder transaction. The called Method is mapped to a transaction code, and the
 * mapping is cached. The call then writes the interface token and each argument into a data
 * Parcel, sends it over binder, and reads a possible exception and the return value from the
 * reply. A method that is not declared on serviceClass returns null without any transaction.
 */
package unnamed

import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import miller.MillerParty

class RemoteServiceProxy2<T>(
    @JvmField val serviceClass: Class<T>,
    @JvmField val binder: IBinder
) : InvocationHandler {

    /**
     * Maps each Method to its transaction code so that declaredMethods is scanned only once per
     * method.
     */
    @JvmField
    val methodCache = LinkedHashMap<Method, Int>()

    private fun getTransactionCode(method: Method?): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        var transactionCode = -1
        if (method != null) {
            var cached = methodCache[method]
            if (cached == null) {
                // Transaction codes are 1-based, in declaration order; unknown methods are not cached
                val declaredMethods = serviceClass.declaredMethods
                for (i in declaredMethods.indices) {
                    // The third declared method, at index 2, gets code 3.
                    if (method == declaredMethods[i]) {
                        cached = i + 1
                        methodCache[method] = cached
                        break
                    }
                }
            }
            if (cached != null) {
                transactionCode = cached
            }
        }
        return transactionCode
    }

    private fun writeInterfaceToken(parcel: Parcel?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (parcel == null) return
        parcel.writeInterfaceToken(serviceClass.name)
    }

    private fun writeArguments(parcel: Parcel?, args: Array<out Any?>?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (parcel == null) return
        if (!args.isNullOrEmpty()) {
            for (arg in args) {
                parcel.writeValue(arg)
            }
        }
    }

    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any?>?): Any? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val transactionCode = getTransactionCode(method)
        // -1 means the method was null or not found among the declared methods.
        if (transactionCode == -1) return null

        val data = Parcel.obtain()
        val reply = Parcel.obtain()

        // Interface token first, then the arguments
        writeInterfaceToken(data)
        writeArguments(data, args)

        try {
            // Execute the remote call
            binder.transact(transactionCode, data, reply, 0)
            // Rethrows any exception that the remote side recorded in the reply before the result
            // is read.
            reply.readException()

            // Return the result if it's not void
            return if (method?.returnType != Void.TYPE) {
                // The value is unmarshalled with this class's loader, so the returned types must
                // be visible to it.
                reply.readValue(RemoteServiceProxy2::class.java.classLoader)
            } else null

        } catch (e: RemoteException) {
            // Wraps the checked RemoteException in an unchecked one, because proxied interface
            // methods do not declare it.
            throw AppRuntimeException(e)
        } finally {
            // Both parcels are recycled on every path, including when transact or readException
            // throws.
            data.recycle()
            reply.recycle()
        }
    }
}
