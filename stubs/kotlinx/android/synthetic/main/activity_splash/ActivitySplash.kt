// Stand-in for the view accessors that the retired kotlinx.android.synthetic compiler plugin generated
// for layout activity_splash: each property finds its view by id in the activity.
package kotlinx.android.synthetic.main.activity_splash

import android.app.Activity
import com.airbnb.lottie.LottieAnimationView
import com.yx.wallpaper.ztbzhz.R

val Activity.ll_ani: LottieAnimationView
    get() = findViewById(R.id.ll_ani)
