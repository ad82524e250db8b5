/*
 * Wraps Android platform constructors and one layout setter in static methods, so callers reach
 * codec performance points, media metrics builders, display-cutout settings and in-memory dex
 * loading through one object. The object holds no state and needs no call order; each builder
 * method returns a new builder on every call.
 */
package com.chartboost.sdk.impl

import android.media.MediaCodecInfo
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.view.WindowManager
import dalvik.system.InMemoryDexClassLoader
import java.nio.ByteBuffer

object PlatformApiExternalSyntheticApiModelOutline1 {
    @JvmStatic
    fun performancePoint(width: Int, height: Int, frameRate: Int): MediaCodecInfo.VideoCapabilities.PerformancePoint {
        // Pairs a frame size with a frame rate; for example, 1920, 1080, 30 describes 1080p video
        // at 30 frames per second.
        return MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate)
    }

    @JvmStatic
    fun networkEventBuilder(): NetworkEvent.Builder {
        return NetworkEvent.Builder()
    }

    @JvmStatic
    fun playbackErrorEventBuilder(): PlaybackErrorEvent.Builder {
        return PlaybackErrorEvent.Builder()
    }

    @JvmStatic
    fun m_6() {
    }

    @JvmStatic
    fun `m$1`() {
    }

    @JvmStatic
    fun playbackMetricsBuilder(): PlaybackMetrics.Builder {
        return PlaybackMetrics.Builder()
    }

    @JvmStatic
    fun playbackStateEventBuilder(): PlaybackStateEvent.Builder {
        return PlaybackStateEvent.Builder()
    }

    @JvmStatic
    fun trackChangeEventBuilder(trackType: Int): TrackChangeEvent.Builder {
        // The track type must be one of TrackChangeEvent's track type constants.
        return TrackChangeEvent.Builder(trackType)
    }

    @JvmStatic
    fun setLayoutInDisplayCutoutMode(layoutParams: WindowManager.LayoutParams, layoutInDisplayCutoutMode: Int) {
        // Changes only the passed params; it takes effect once the caller applies them to a
        // window.
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode
    }

    @JvmStatic
    fun inMemoryDexClassLoader(byteBuffer: ByteBuffer, classLoader: ClassLoader): InMemoryDexClassLoader {
        // Dex code is read from the buffer, and the given loader becomes the parent that class
        // lookups delegate to.
        return InMemoryDexClassLoader(byteBuffer, classLoader)
    }
}
