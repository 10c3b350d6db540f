/*
 * Seven-valued state machine for the engine's connection lifecycle, guarded by one lock. Reads and
 * writes take stateLock. setState applies a new value only when isValidStateTransition allows it;
 * otherwise it returns false and leaves the old state in place. ASREngine drives it from its
 * public methods and from WebSocket callbacks.
 */
package com.zallenex.android.ai.asr;

public class ASRState {
    // 状态常量
    public static final int STATE_IDLE = 0;          // 空闲
    public static final int STATE_CONNECTING = 1;    // 连接中
    public static final int STATE_CONNECTED = 2;     // 已连接
    public static final int STATE_RECOGNIZING = 3;   // 识别中
    public static final int STATE_STOPPING = 4;      // 停止中
    public static final int STATE_STOPPED = 5;       // 已停止
    public static final int STATE_ERROR = 6;         // 错误状态
    
    /**
     * Declared volatile, but every access in this class still goes through stateLock.
     */
    private volatile int currentState = STATE_IDLE;
    private final Object stateLock = new Object();

    /**
     * 获取当前状态
     * @return 状态值
     */
    public int getCurrentState() {
        synchronized (stateLock) {
            return currentState;
        }
    }
    
    /**
     * 检查当前是否处于指定状态
     * @param state 要检查的状态
     * @return 是否处于该状态
     */
    public boolean isState(int state) {
        synchronized (stateLock) {
            return currentState == state;
        }
    }
    
    /**
     * 设置状态，带有验证逻辑
     * @param newState 新状态
     * @return 是否成功设置
     */
    public boolean setState(int newState) {
        // The check and the assignment share one lock, so two threads cannot both pass validation
        // against the same old state.
        synchronized (stateLock) {
            // 验证状态转换的合法性
            if (!isValidStateTransition(currentState, newState)) {
                return false;
            }
            
            currentState = newState;
            return true;
        }
    }
    
    /**
     * 获取状态的描述信息
     * @param state 状态值
     * @return 状态描述
     */
    public static String getStateDescription(int state) {
        // Returns Chinese labels; any value outside 0 to 6 gives the unknown-state label.
        switch (state) {
            case STATE_IDLE:
                return "空闲";
            case STATE_CONNECTING:
                return "连接中";
            case STATE_CONNECTED:
                return "已连接";
            case STATE_RECOGNIZING:
                return "识别中";
            case STATE_STOPPING:
                return "停止中";
            case STATE_STOPPED:
                return "已停止";
            case STATE_ERROR:
                return "错误";
            default:
                return "未知状态";
        }
    }

    /**
     * 验证状态转换是否合法
     * @param currentState 当前状态
     * @param newState 新状态
     * @return 是否合法
     */
    private boolean isValidStateTransition(int currentState, int newState) {
        // No state lists itself as a target, so setting the current state again returns false; for
        // example, setState(IDLE) while IDLE fails and the state stays IDLE.
        switch (currentState) {
            case STATE_IDLE:
                // 从空闲状态可以转换到连接中或错误
                return newState == STATE_CONNECTING || newState == STATE_ERROR;
                
            case STATE_CONNECTING:
                // 从连接中可以转换到已连接、空闲或错误
                return newState == STATE_CONNECTED || newState == STATE_IDLE || newState == STATE_ERROR;
                
            case STATE_CONNECTED:
                // 已连接状态可以转换到识别中、停止中、空闲或错误
                return newState == STATE_RECOGNIZING || newState == STATE_STOPPING || newState == STATE_IDLE || newState == STATE_ERROR;
                
            case STATE_RECOGNIZING:
                // 识别中可以转换到停止中、已停止、空闲或错误
                return newState == STATE_STOPPING || newState == STATE_STOPPED || newState == STATE_IDLE || newState == STATE_ERROR;
                
            case STATE_STOPPING:
                // 停止中可以转换到已停止、空闲或错误
                return newState == STATE_STOPPED || newState == STATE_IDLE || newState == STATE_ERROR;
                
            case STATE_STOPPED:
                // 已停止可以转换到空闲、连接中或错误
                return newState == STATE_IDLE || newState == STATE_CONNECTING || newState == STATE_ERROR;
                
            case STATE_ERROR:
                // 错误状态可以转换到空闲
                return newState == STATE_IDLE;
                
            default:
                return false;
        }
    }
}
