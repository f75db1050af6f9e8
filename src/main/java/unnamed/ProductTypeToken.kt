/*
 * Gson type token that refreshRequestJob uses to read response_data as a ShoppingCart.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class ProductTypeToken : TypeToken<ShoppingCart>()
