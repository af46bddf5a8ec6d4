/*
 * A Gson type token for reading nullable lists of nullable SubTask values.
 */
package com.app.schedule.edit

import com.google.gson.reflect.TypeToken

import com.base.data.schedule.model.SubTask

class SubTaskListTypeToken : TypeToken<List<SubTask?>?>()
