package listener

import com.google.android.ump.FormError

/** Told once consent gathering ends: the error when it failed, or null. */
interface ConsentGatheringCompleteListener {
    fun consentGatheringComplete(error: FormError?)
}
