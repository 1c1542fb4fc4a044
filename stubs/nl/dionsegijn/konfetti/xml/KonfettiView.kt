// Stand-in for konfetti's KonfettiView: draws each started party's pieces falling, turning and fading out.
package nl.dionsegijn.konfetti.xml

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.models.Shape
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

open class KonfettiView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private class Piece(
        val party: Party,
        val bornAt: Long,
        val shape: Shape,
        val color: Int,
        val angle: Double,
        val speed: Float,
        val spin: Float,
        val size: Float,
    ) {
        var x = Float.NaN
        var y = Float.NaN
    }

    private val pieces = mutableListOf<Piece>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var lastFrame = 0L

    fun start(party: Party) {
        val now = SystemClock.uptimeMillis()
        val density = resources.displayMetrics.density
        // Each piece here flies in a random direction over the whole circle, at a random speed and
        // with a size of 6 to 12 dp. Konfetti's own view takes the direction from the party's
        // angle and spread instead.
        repeat(party.emitter.amount) { index ->
            val delay = if (party.emitter.amount > 1) {
                party.emitter.emittingTimeMillis * index / (party.emitter.amount - 1)
            } else 0L
            pieces += Piece(
                party,
                now + delay,
                party.shapes[Random.nextInt(party.shapes.size)],
                party.colors[Random.nextInt(party.colors.size)],
                Random.nextDouble(0.0, Math.PI * 2),
                party.speed * density * Random.nextFloat().coerceAtLeast(0.3f) * 20f,
                Random.nextFloat() * 720f - 360f,
                (6f + Random.nextFloat() * 6f) * density,
            )
        }
        lastFrame = now
        invalidate()
    }

    fun isActive(): Boolean = pieces.isNotEmpty()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val now = SystemClock.uptimeMillis()
        val seconds = ((now - lastFrame).coerceIn(0L, 100L)) / 1000f
        lastFrame = now
        val gravity = 400f * resources.displayMetrics.density
        val iterator = pieces.iterator()
        while (iterator.hasNext()) {
            val piece = iterator.next()
            val age = now - piece.bornAt
            if (age < 0) continue
            if (age > piece.party.timeToLive || (height > 0 && piece.y > height + piece.size)) {
                iterator.remove()
                continue
            }
            if (piece.x.isNaN()) {
                val start = piece.party.position as Position.Relative
                piece.x = (start.x * width).toFloat()
                piece.y = (start.y * height).toFloat()
            }
            val t = age / 1000f
            piece.x += (cos(piece.angle) * piece.speed).toFloat() * seconds
            piece.y += ((sin(piece.angle) * piece.speed).toFloat() + gravity * t) * seconds
            paint.color = piece.color or 0xFF000000.toInt()
            paint.alpha = (255 * (1f - age.toFloat() / piece.party.timeToLive)).toInt().coerceIn(0, 255)
            canvas.save()
            canvas.rotate(piece.spin * t, piece.x, piece.y)
            val half = piece.size / 2
            when (piece.shape) {
                Shape.Circle -> canvas.drawCircle(piece.x, piece.y, half, paint)
                Shape.Square -> canvas.drawRect(piece.x - half, piece.y - half, piece.x + half, piece.y + half, paint)
            }
            canvas.restore()
        }
        if (pieces.isNotEmpty()) {
            postInvalidateOnAnimation()
        }
    }
}
