package unnamed

import com.google.gson.reflect.TypeToken

// Токен типа для разбора поля response_data как произвольного объекта
class ObjectTypeToken : TypeToken<Any>()
