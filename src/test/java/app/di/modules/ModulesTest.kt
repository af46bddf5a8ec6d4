/*
 * Robolectric test that sets up a plain FragmentActivity and asks Koin, through that activity, for
 * each of the three view models. It passes only if all three resolve to non-null instances, so a
 * missing or broken Koin definition for any of them fails it.
 */
package app.di.modules

import androidx.fragment.app.FragmentActivity
import com.torrotia.eodjdks.FeedbackViewModel
import com.torrotia.eodjdks.LocalViewModel
import com.torrotia.eodjdks.ScheduleViewModel
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModulesTest {

    @Test
    fun theAppStartsKoinAndEveryViewModelResolves() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertNotNull(activity.getViewModel<FeedbackViewModel>())
        assertNotNull(activity.getViewModel<LocalViewModel>())
        assertNotNull(activity.getViewModel<ScheduleViewModel>())
    }
}
