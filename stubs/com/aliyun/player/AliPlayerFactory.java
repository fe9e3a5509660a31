// Stand-in for the Aliyun player SDK (com.aliyun.player): this build has no video decoder service,
// so the player it makes answers prepare() with an error (on the main thread) and plays nothing.
package com.aliyun.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.VidAuth;

public final class AliPlayerFactory {
    private AliPlayerFactory() {}

    public static AliPlayer createAliPlayer(Context context) { return new UnavailablePlayer(); }

    private static final class UnavailablePlayer implements AliPlayer {
        private OnErrorListener errorListener;
        private RotateMode rotateMode = RotateMode.ROTATE_0;

        @Override public void setOnPreparedListener(OnPreparedListener listener) {}
        @Override public void setOnTrackReadyListener(OnTrackReadyListener listener) {}
        @Override public void setOnCompletionListener(OnCompletionListener listener) {}
        @Override public void setOnErrorListener(OnErrorListener listener) { errorListener = listener; }
        @Override public void setOnStateChangedListener(OnStateChangedListener listener) {}
        @Override public void setOnInfoListener(OnInfoListener listener) {}
        @Override public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {}
        @Override public void setDataSource(VidAuth source) {}
        @Override public void setSurface(Surface surface) {}

        /**
         * Unlike the Aliyun player, which loads the source and reports it ready to
         * OnPreparedListener, prepare here only posts an error to the error listener; the other
         * listeners' setters above have empty bodies, so they are dropped and never called.
         */
        @Override
        public void prepare() {
            OnErrorListener listener = errorListener;
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(() ->
                    listener.onError(new ErrorInfo("video playback is not available in this build")));
            }
        }

        @Override public void start() {}
        @Override public void pause() {}
        @Override public void stop() {}
        @Override public void reset() {}
        @Override public void release() {}
        @Override public void redraw() {}
        @Override public void seekTo(long position, SeekMode mode) {}
        @Override public RotateMode getRotateMode() { return rotateMode; }
        @Override public void setRotateMode(RotateMode mode) { rotateMode = mode; }
    }
}
