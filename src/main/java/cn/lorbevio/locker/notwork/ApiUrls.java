/*
 * Holds the server base address and the request endpoint addresses built from it.
 */
package cn.lorbevio.locker.notwork;

public class ApiUrls {

	private static String baseUrl = "https://test.ops.lockvendor.example/";

	// 获取动态密码
	public static String authCodeUrl = baseUrl + "auth_code/execute";

}
