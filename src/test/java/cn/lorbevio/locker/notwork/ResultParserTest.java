/*
 * Checks ResultParser's typed getters on a full JSON answer, and its fallback when the text is not
 * JSON.
 */
package cn.lorbevio.locker.notwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultParserTest {

	@Test
	public void readsFieldsAndNestedObject() {
		ResultParser parser = new ResultParser("{\"rlt_code\":\"HH0000\",\"rlt_msg\":\"ok\","
				+ "\"name\":\"door\",\"count\":3,\"time\":1700000000000,\"lock\":{\"id\":7}}");
		assertEquals("HH0000", parser.getResultCode());
		assertEquals("ok", parser.getResultMsg());
		assertEquals("door", parser.getString("name"));
		assertEquals(3, parser.getInt("count"));
		assertEquals(1700000000000L, parser.getLong("time"));
		assertEquals(7, parser.getJSONObject("lock").getIntValue("id"));
		// Six top-level keys; the nested lock object counts as one.
		assertEquals(6, parser.getJson().size());
	}

	@Test
	public void textThatIsNotJsonGivesEmptyCodes() {
		ResultParser parser = new ResultParser("<html>busy</html>");
		// Text that is not JSON is expected to give empty strings for code and message and an
		// empty object, not an exception.
		assertEquals("", parser.getResultCode());
		assertEquals("", parser.getResultMsg());
		assertTrue(parser.getJson().isEmpty());
	}
}
