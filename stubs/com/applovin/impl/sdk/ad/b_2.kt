// Stand-in for an AppLovin SDK internal ad (outside code: ad SDK, obfuscated name): the type only.
package com.applovin.impl.sdk.ad

class b_2
