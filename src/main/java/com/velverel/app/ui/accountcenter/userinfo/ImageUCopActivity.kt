package com.velverel.app.ui.accountcenter.userinfo

import androidx.appcompat.app.AppCompatActivity

/**
 * The avatar crop screen that UserInfoFragmentCallback sends UCrop's intent to. The live profile
 * picks its avatar with the system picker and starts no crop, so only its type is used here
 * (NavigationClickListener.ACTIVITY_IMAGE_UCROP closes it).
 */
class ImageUCopActivity : AppCompatActivity()
