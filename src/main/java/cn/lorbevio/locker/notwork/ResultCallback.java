/*
 * Receives one request's outcome: the answer text or saved path, else a failure message.
 */
package cn.lorbevio.locker.notwork;

public interface ResultCallback {

	void onSuccess(String result);

	void onFailure(String msg);
}
