package unnamed

import com.google.gson.reflect.TypeToken

/**
 * Lets Gson read response_data as a generic tree of maps, lists, strings, doubles and booleans.
 */
class ObjectTypeToken: TypeToken< Any >()
