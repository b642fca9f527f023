package guru.ads.fusion.midevio.facebook

import model.AdLoadError
import com.facebook.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.unity3d.mediation.LevelPlayAdError

/**
 * Normalizes Facebook, MelveLix and Google ad errors into one AdLoadError holding only code and
 * message. Cause, domain and info are always null.
 */
@Suppress("unused")
class FacebookError private constructor(
    private val code: Int,
    private val errorText: String?,
) : AdLoadError {

    constructor(error: AdError) : this(error.errorCode, error.errorMessage)

    constructor(error: LevelPlayAdError) : this(error.errorCode, error.errorMessage)

    /**
     * Fully qualified because the name clashes with the imported Facebook AdError.
     */
    constructor(error: com.google.android.gms.ads.AdError) : this(error.code, error.message)

    constructor(error: LoadAdError) : this(error.code, error.message)

    override fun getErrorCode(): Int = code
    override fun getMessage(): String? = errorText
    override fun getCause(): Throwable? = null
    override fun getDomain(): String? = null
    override fun getInfo(): String? = null
}
