package app.ui.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.pow

/**
 * Утилита для плавной прокрутки списка.
 */
object SmoothScrollUtils {

    /**
     * Плавно прокручивает RecyclerView к указанной позиции.
     * При большом расстоянии список сначала без анимации переходит ближе к цели.
     *
     * @param view     RecyclerView, в котором происходит прокрутка
     * @param smoothScroller SmoothScroller, которым выполняется прокрутка
     * @param position целевая позиция в списке
     * @param delayMs  задержка (в мс) перед вызовом колбэка (по умолчанию 0)
     * @param onStart  колбэк, вызываемый после старта анимации (опционально)
     */
    @JvmStatic
    fun smoothScrollTo(
        view: RecyclerView,
        smoothScroller: RecyclerView.SmoothScroller,
        position: Int,
        delayMs: Long = 0L,
        onStart: (() -> Unit)? = null
    ) {
        // Must be set before startSmoothScroll, because RecyclerView rejects a scroller whose
        // target position is unset.
        smoothScroller.targetPosition = position
        // Throws if the list's layout manager is missing or is not a LinearLayoutManager.
        val layoutManager = view.layoutManager as LinearLayoutManager

        // Текущая позиция первого видимого элемента
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        // Distance counts list positions, not pixels.
        val distance = abs(position - firstVisibleItem).toFloat()

        // Параметры предварительного перехода в зависимости от расстояния
        val minDistance = 20f
        val maxDistance = 38f
        // 1000 / 20 = 50.
        val millisPerPixel = 1000 / minDistance

        // Lists 20 positions or fewer from the target skip the jump and animate the whole way.
        if (distance > minDistance) {
            // The 18th root of 50 gives about 1.243, so powRate raised to (maxDistance -
            // minDistance) equals millisPerPixel.
            val powRate = Math.pow(millisPerPixel.toDouble(), (1f / (maxDistance - minDistance)).toDouble()).toFloat()
            val baseValue = minDistance.pow(powRate) - minDistance
            val offset = (distance + baseValue).pow(1f / powRate).toInt()

            // Предварительная корректировка позиции
            val adjustment = offset * if (position < firstVisibleItem) 1 else -1
            val preScrollPosition = position + adjustment
            layoutManager.scrollToPositionWithOffset(preScrollPosition, 0)

            // Запуск плавной прокрутки
            startSmoothScrollAndNotify(layoutManager, smoothScroller, onStart, view, delayMs)
        } else {
            // Same call as the other branch, without the preliminary jump.
            startSmoothScrollAndNotify(layoutManager, smoothScroller, onStart, view, delayMs)
        }
    }

    /**
     * Starts the animation first. The callback is queued only afterwards, so it never runs before
     * the scroll has begun.
     */
    private fun startSmoothScrollAndNotify(
        layoutManager: LinearLayoutManager,
        smoothScroller: RecyclerView.SmoothScroller,
        onStart: (() -> Unit)?,
        view: RecyclerView,
        delayMs: Long
    ) {
        // When onStart is null, nothing is posted after the scroll starts.
        layoutManager.startSmoothScroll(smoothScroller)
        // если задан колбэк start, диспатчим его после начала анимации
        onStart?.let { callback ->
            view.post { postDelayedCallback(view, delayMs, callback) }
        }
    }

    private fun postDelayedCallback(
        view: RecyclerView,
        delayMs: Long,
        callback: () -> Unit
    ) {
        // A negative delay is clamped to 0. The callback then runs on the view's thread after at
        // least one queued message.
        view.postDelayed({ runCallback(callback) }, delayMs.coerceAtLeast(0))
    }

    // вынесенный метод, вызывается из postDelayed(...)
    private fun runCallback(callback: () -> Unit) {
        callback()
    }
}
