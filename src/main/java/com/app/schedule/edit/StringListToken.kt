/*
 * Subclassing Gson's TypeToken keeps the List<String> element type available at runtime.
 */
package com.app.schedule.edit

import com.google.gson.reflect.TypeToken

class StringListToken : TypeToken<List<String>>() {

}
