/*
 * View model holding a LocalRepository, with no members of its own.
 */
package com.torrotia.eodjdks

import app.data.repository.LocalRepository

class LocalViewModel(private val localRepository: LocalRepository) : BaseViewModel()
