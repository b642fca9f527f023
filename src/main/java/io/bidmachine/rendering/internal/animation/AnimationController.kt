/*
 * Keeps one Animation per view id and registers, plays, resets or drops it for ad elements and
 * phases. Every public method launches a coroutine on the scope's main dispatcher. The element and
 * phase variants look up a view and then call the view-based methods, which launch again, so all
 * work is queued rather than done inline. An animation must be registered through
 * setElementVisible, resetPhase or registerAnimation before play can run it.
 */
package io.bidmachine.rendering.internal.animation

import android.view.View
import io.bidmachine.rendering.internal.AdElement
import io.bidmachine.rendering.internal.AdPhase
import io.bidmachine.rendering.internal.CoroutineDispatchers
import io.bidmachine.rendering.model.AnimationEventType
import io.bidmachine.util.awaitLayout
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AnimationController(
    private val scope: CoroutineScope,
    private val dispatchers: CoroutineDispatchers
) : AdAnimator {

    /**
     * Keyed by View.id, so views that share an id, such as views that all have View.NO_ID,
     * overwrite each other's entry.
     */
    private val animations: MutableMap<Int, Animation> = ConcurrentHashMap()

    /**
     * Only builds and registers an animation for the target visibility, replacing any earlier one
     * for that id; nothing is played here.
     */
    override fun setElementVisible(adElement: AdElement, visible: Boolean) {
        scope.launch(dispatchers.main()) {
            adElement.view?.let { container ->
                val animation = AnimationFactory.createAnimation(adElement.phase, visible)
                registerAnimation(container, animation)
            }
        }
    }

    fun registerAnimation(view: View, animation: Animation) {
        scope.launch(dispatchers.main()) {
            animations[view.id] = animation
        }
    }

    override fun playElementAnimation(
            adElement: AdElement,
            eventType: AnimationEventType,
            onStart: Runnable?,
            onEnd: Runnable?
    ) {
        scope.launch(dispatchers.main()) {
            adElement.view?.let { view ->
                playAnimation(view, eventType, adElement.isVisible, onStart, onEnd)
            }
        }
    }

    fun playAnimation(
            view: View,
            eventType: AnimationEventType,
            visible: Boolean,
            onStart: Runnable?,
            onEnd: Runnable?
    ) {
        scope.launch(dispatchers.main()) {
            val animation = animations[view.id]
            // With no registered animation, onStart and onEnd run back to back, so a caller
            // waiting on onEnd still goes on.
            if (animation == null) {
                onStart?.run()
                onEnd?.run()
            } else {
                // For a visible view, suspends until layout has happened before resetting and
                // playing.
                if (visible) {
                    view.awaitLayout()
                }
                animation.reset(view, eventType)
                animation.play(view, eventType, onStart, onEnd)
            }
        }
    }

    override fun playPhaseAnimation(
            adPhase: AdPhase,
            eventType: AnimationEventType,
            onStart: Runnable?,
            onEnd: Runnable?
    ) {
        scope.launch(dispatchers.main()) {
            // Phase containers are always passed as visible, so they always wait for layout.
            adPhase.container?.let { container ->
                playAnimation(container, eventType, true, onStart, onEnd)
            }
        }
    }

    /**
     * Reads the map directly instead of launching, so registrations whose coroutines have not run
     * yet are not seen; right after setElementVisible this can still return false.
     */
    override fun isAnimationActive(id: Int): Boolean {
        return animations[id]?.isActive() == true
    }

    /**
     * Ends by resetting the animation for eventType and runs no callbacks; ids with no animation
     * are ignored.
     */
    fun endAnimation(view: View, eventType: AnimationEventType, visible: Boolean) {
        scope.launch(dispatchers.main()) {
            animations[view.id]?.let { animation ->
                if (visible) {
                    view.awaitLayout()
                }
                animation.reset(view, eventType)
            }
        }
    }

    override fun endElementAnimation(adElement: AdElement, eventType: AnimationEventType) {
        scope.launch(dispatchers.main()) {
            adElement.view?.let { view ->
                endAnimation(view, eventType, adElement.isVisible)
            }
        }
    }

    override fun endPhaseAnimation(adPhase: AdPhase, eventType: AnimationEventType) {
        scope.launch(dispatchers.main()) {
            adPhase.container?.let { container ->
                endAnimation(container, eventType, true)
            }
        }
    }

    fun removeAnimation(view: View) {
        scope.launch(dispatchers.main()) {
            // After removal, later plays for this id run their callbacks at once.
            animations.remove(view.id)?.clear()
        }
    }

    override fun removeElementAnimation(adElement: AdElement) {
        scope.launch(dispatchers.main()) {
            adElement.view?.let { view ->
                removeAnimation(view)
            }
        }
    }

    override fun removePhaseAnimation(adPhase: AdPhase) {
        scope.launch(dispatchers.main()) {
            adPhase.container?.let { container ->
                removeAnimation(container)
            }
        }
    }

    override fun clearAll() {
        scope.launch(dispatchers.main()) {
            // Each animation is cleared before the map is emptied, so none stays only half
            // released.
            animations.values.forEach { it.clear() }
            animations.clear()
        }
    }

    override fun resetPhase(adPhase: AdPhase) {
        scope.launch(dispatchers.main()) {
            adPhase.container?.let { container ->
                val animation = AnimationFactory.createAnimation(adPhase.animationType)
                registerAnimation(container, animation)
            }
        }
    }

}
