package com.baidu.baidu_golf.utils.recorder;

/**
 * 视频录制接口
 *
 */
public interface IMediaRecorder {
    /**
     * 接收并处理音频
     */
    public void receiveAudioData(byte[] data, int length);

    /**
     * 停止录制
     */
    public void stopRecord();
    
    /**
     * 录制音频失败回调
     */
    public void onAudioError(int id,String reason);
    
    /**
     * 开始录音
     */
    public  MediaObject.MediaPart startRecord();
}
