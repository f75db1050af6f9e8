/*
 * Gson type token used to read WastorMyFamilySimple from response_data.
 */
package com.torlarex.wpty.page.activity.user

import com.google.gson.reflect.TypeToken
import unnamed.WastorMyFamilySimple

class MyFamilySimpleTypeToken : TypeToken<WastorMyFamilySimple>()
