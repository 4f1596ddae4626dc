/*
 * A MediaPlayer that loads a URL asynchronously, reports its duration once prepared, and while
 * playing polls its position into percent progress for an OnMediaListener. Each start subscribes a
 * polling stream into a shared CompositeDisposable; pause, stop, reset and completion clear it so
 * progress updates stop.
 */
package com.lorreria;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public class SoundPlayer extends MediaPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    private Context context;
    private int duration;
    private OnMediaListener mediaListener;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public interface OnMediaListener {
        void onGetDuration(int duration);
        void onProgress(int progress);
        void onComplete();
    }

    /**
     * Throws IOException if the data source cannot be set; otherwise preparation continues in the
     * background and ends in onPrepared.
     */
    public SoundPlayer(Context context, String soundUrl, OnMediaListener listener) throws IOException {
        this.context = context;
        this.mediaListener = listener;

        setDataSource(context, Uri.parse(soundUrl));
        prepareAsync();
        setOnPreparedListener(this);
        setOnCompletionListener(this);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Cached so progress can be computed without calling getDuration on every poll.
        duration= getDuration();
        mediaListener.onGetDuration(duration);
    }

    @Override
    public void start() throws IllegalStateException {
        super.start();

        // defer reads the position anew on each subscription, and repeatWhen resubscribes 1 ms
        // after each value completes, giving a near-continuous poll read on the io scheduler and
        // delivered on the main thread.
        Disposable timerDisposable = Flowable.defer(new Callable<Publisher<Integer>>() {
            @Override
            public Publisher<Integer> call() throws Exception {
                return Flowable.just(getCurrentPosition());
            }
        })
                .onBackpressureDrop()
                .repeatWhen(new Function<Flowable<Object>, Publisher<?>>() {
                    @Override
                    public Publisher<?> apply(Flowable<Object> completed) throws Exception {
                        return completed.delay(1, TimeUnit.MILLISECONDS);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer milliseconds) throws Exception {
                        // Skips updates until the duration is known, which also avoids dividing by
                        // zero; 30000 ms into a 120000 ms sound gives 25.
                        if (duration > 0) {
                            int progress = milliseconds * 100 / duration;
                            mediaListener.onProgress(progress);
                        }
                    }
                });
        compositeDisposable.add(timerDisposable);
    }

    @Override
    public void reset() {
        super.reset();
        // clear disposes the polling but keeps the composite usable for the next start.
        compositeDisposable.clear();
    }

    @Override
    public void stop() throws IllegalStateException {
        super.stop();
        compositeDisposable.clear();
    }

    @Override
    public void pause() throws IllegalStateException {
        super.pause();
        compositeDisposable.clear();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        compositeDisposable.clear();
        mediaListener.onComplete();
    }
}
