/*
 * A Gson TypeToken subclass capturing WastorTopicRes as its type argument.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.torlarex.wparty.dynamic.entity.WastorTopicRes

class TopicTypeTokenRetry : TypeToken<WastorTopicRes>()
