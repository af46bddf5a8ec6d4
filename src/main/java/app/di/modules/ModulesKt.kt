/*
 * Declares Koin definitions: view models get their constructor argument from the container through
 * get(), and repository-layer objects are shared singletons.
 */
package app.di.modules

import feedback.data.repository.FeedbackRemoteDataSource
import feedback.data.repository.FeedbackRepositoryImpl
import app.data.repository.LocalRepository
import app.data.repository.ScheduleRepositoryImpl
import com.torrotia.eodjdks.FeedbackViewModel
import com.torrotia.eodjdks.LocalViewModel
import com.torrotia.eodjdks.ScheduleViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * With override false, a second definition of the same type fails to load instead of replacing
 * this one.
 */
val viewModelModule = module(override = false, createdAtStart = false) {
    viewModel { FeedbackViewModel(get()) }

    viewModel { ScheduleViewModel(get()) }

    viewModel { LocalViewModel(get()) }
}

/**
 * Each single is built once per container, lazily on first request, since createdAtStart is false.
 */
val repositoryModule = module(override = false, createdAtStart = false) {
    single { FeedbackRemoteDataSource() }

    single { FeedbackRepositoryImpl(get()) }

    single { ScheduleRepositoryImpl(get()) }

    single { LocalRepository() }
}

/**
 * Both modules must be loaded together so each get() can find its definition.
 */
val modules = listOf(
    viewModelModule,
    repositoryModule,
)
