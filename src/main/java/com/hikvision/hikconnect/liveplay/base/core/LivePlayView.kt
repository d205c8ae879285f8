/*
 * Draws one play window: a TextureView at child 0 with a status label over it at child 1, and any
 * component layers added later above both. Setting playController moves the link between
 * controller and view and hands the controller the current surface. The texture callbacks keep
 * that surface up to date as it comes and goes. refresh turns the camera and the controller's play
 * status into the label text, and setSelected uses padding and background to draw a frame.
 */
package com.hikvision.hikconnect.liveplay.base.core

import android.content.Context
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.view.Gravity
import android.view.TextureView
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import unnamed.DeviceCameraPair
import unnamed.PlayController
import unnamed.R

/**
 * One play window: the picture of its camera's [playController], the play state as text, a "+"
 * when it has no camera, and a frame when it is the selected one.
 */
class LivePlayView(context: Context) : FrameLayout(context), TextureView.SurfaceTextureListener {
    private val textureView = TextureView(context)
    private val statusView = TextView(context)

    /**
     * Setting this alone doesn't refresh the label; the playController setter does, so the adapter
     * sets this first.
     */
    var deviceCameraInfo: DeviceCameraPair? = null

    var playController: PlayController? = null
        set(value) {
            // The old controller is detached only if it still points here; when another window has
            // taken it, it keeps that window's view and surface.
            if (field?.view === this) {
                field?.view = null
                field?.setSurface(null)
            }
            field = value
            value?.view = this
            // Before the texture is available this hands over null, and onSurfaceTextureAvailable
            // supplies the surface later.
            value?.setSurface(textureView.surfaceTexture)
            refresh()
        }

    init {
        textureView.surfaceTextureListener = this
        addView(textureView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        statusView.gravity = Gravity.CENTER
        statusView.setTextColor(Color.WHITE)
        addView(statusView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setBackgroundColor(Color.DKGRAY)
    }

    /** Shows the camera's name and play state. */
    fun refresh() {
        val camera = deviceCameraInfo
        val controller = playController
        statusView.text = when {
            camera == null -> "+"
            // A camera without a controller shows only its name.
            controller == null -> camera.getDisplayName()
            else -> when (controller.playStatus()) {
                PlayStatus.LOADING -> "${camera.getDisplayName()}\n${context.getString(R.string.loading)}"
                // An empty text leaves the picture uncovered while it plays.
                PlayStatus.PLAY -> ""
                PlayStatus.FAIL -> "${camera.getDisplayName()}\n${controller.errorCode}"
                PlayStatus.ENCRYPT -> "${camera.getDisplayName()}\n${context.getString(R.string.realplay_encrypt_password_error_title)}"
                PlayStatus.STOP -> camera.getDisplayName()
            }
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // The background shows through the padding as a border: 3px of blue when selected, 1px of
        // dark grey otherwise.
        setPadding(if (selected) 3 else 1, if (selected) 3 else 1, if (selected) 3 else 1, if (selected) 3 else 1)
        setBackgroundColor(if (selected) Color.rgb(0x33, 0x99, 0xFF) else Color.DKGRAY)
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        playController?.setSurface(surface)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        playController?.setSurface(null)
        // Returning true lets the TextureView release the SurfaceTexture once the controller has
        // dropped it.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }
}
