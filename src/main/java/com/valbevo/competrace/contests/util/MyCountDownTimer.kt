/*
 * Adapts the platform CountDownTimer to one lambda with a fixed 1000 ms interval, so callers need
 * no subclass; counting begins only when start is called.
 */
package com.valbevo.competrace.contests.util

import android.os.CountDownTimer

/**
 * Counts down millisInFuture, calling onTick with the time left every second and once more with 0
 * at the end.
 */
class MyCountDownTimer(
    millisInFuture: Long,
    onTick: (Long) -> Unit,
) : CountDownTimer(millisInFuture, 1000) {
    private val tick = onTick

    override fun onTick(millisUntilFinished: Long) = tick(millisUntilFinished)

    override fun onFinish() = tick(0)
}
