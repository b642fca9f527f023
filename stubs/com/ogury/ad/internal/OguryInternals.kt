// Stand-ins for Ogury SDK internals (outside code: ad SDK, obfuscated names), called only by dead
// kinds of app.ads.bridge.AdTaskDispatcher and app.ads.bridge.SwitchFunction: smallest bodies.
package com.ogury.ad.internal

class h
class n4
class d5_2

class g3_2 {
    companion object {
        fun b(target: h, value: String): Any? = null
    }
}

class g4_2 {
    companion object {
        fun a(target: g4_2, items: ArrayList<*>): Any? = null
        fun a(target: g4_2, items: org.json.JSONArray): Any? = null
    }
}

class r8_2 {
    companion object {
        fun a(target: r8_2, value: n4): Any? = null
    }
}

class v8_2 {
    companion object {
        fun a(callback: Function1<*, *>, target: v8_2): Any? = null
    }
}

class x2_2 {
    companion object {
        fun a(target: x2_2, value: d5_2): Any? = null
    }
}

class j4_2 {
    companion object {
        fun a(target: j4_2, value: h): Any? = null
    }
}

class s6_2 {
    companion object {
        fun a(target: s6_2, value: z7_2.e_2): Any? = null
    }
}

class z7_2 {
    class e_2
}
