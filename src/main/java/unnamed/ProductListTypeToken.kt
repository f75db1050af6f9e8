/*
 * Gson type token whose target is ShoppingCart, as in ProductTypeToken.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class ProductListTypeToken : TypeToken<ShoppingCart>()
