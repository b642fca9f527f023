package listener

import com.google.android.ump.FormError

fun interface ConsentGatheringCompleteListener {
    fun consentGatheringComplete(error: FormError?)
}
