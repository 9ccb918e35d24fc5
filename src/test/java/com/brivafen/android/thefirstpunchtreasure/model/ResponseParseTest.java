/*
 * Checks how BaseResponse.parse followed by parseData fills the model classes from a JSON reply.
 * Each test first hands a raw reply string to BaseResponse.parse and then calls parseData on the
 * same object, then reads the result back from the object or from the class's shared list. One
 * test follows close_time_str through GameEvent into four display parts. The other checks that a
 * reply with status and msg but no data key leaves ConfigResponse, the GameEvent event list and
 * the GameRebateList singleton as the previous reply left them.
 */
package com.brivafen.android.thefirstpunchtreasure.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseParseTest {

	/**
	 * A successful reply with no data key, so parseData has nothing to read.
	 */
	private static final String NO_DATA = "{\"status\":100,\"msg\":\"ok\"}";

	/**
	 * Builds a reply with one event whose close_time_str is the given text.
	 */
	private static String events(String closeTime) {
		return "{\"status\":100,\"msg\":\"ok\",\"data\":{\"list\":[{\"id\":4,\"name\":\"武侠风云首充预告\",\"game_source\":\"s\","
				+ "\"game_id\":4,\"begin_time\":\"2027-04-16 00:00:00\",\"recharge\":{\"banner\":\"b.png\"},"
				+ "\"close_time_str\":\"" + closeTime + "\"}]}}";
	}

	@Test
	public void closeTimeFillsTensUnitsAndUnitForAnyCount() throws Exception {
		// The number's last digit becomes the units part and the rest the tens part: "5 天" gives
		// "0","5", "12 小时" gives "1","2" and "120 天" gives "12","0".
		String[][] expected = {{"0", "5", "-", "天"}, {"1", "2", "-", "小时"}, {"12", "0", "-", "天"}};
		String[] given = {"5 天", "12 小时", "120 天"};
		for (int i = 0; i < given.length; i++) {
			GameEvent response = new GameEvent();
			BaseResponse.parse(response, events(given[i]));
			response.parseData();
			// GameEvent.getEvents() is a static list, so reading index 0 after each parse passes
			// only if each reply with data replaces the list.
			assertArrayEquals(expected[i], ((GameEvent) GameEvent.getEvents().get(0)).getCloseTimeParts());
		}
	}

	@Test
	public void aReplyWithoutDataLeavesEachParserAsItWas() throws Exception {
		ConfigResponse config = new ConfigResponse();
		BaseResponse.parse(config, NO_DATA);
		config.parseData();
		assertNull(config.getContent());

		GameEvent event = new GameEvent();
		BaseResponse.parse(event, events("5 天"));
		event.parseData();
		BaseResponse.parse(event, NO_DATA);
		event.parseData();
		// Still one event: the empty reply neither cleared nor added to the list.
		assertEquals(1, GameEvent.getEvents().size());

		GameRebateList rebates = GameRebateList.getInstance();
		// The singleton keeps its rebates between tests, so it is emptied first to make the count
		// below mean this reply only.
		rebates.getRebates().clear();
		BaseResponse.parse(rebates, "{\"status\":100,\"msg\":\"ok\",\"data\":{\"page_data\":{\"page\":1,\"page_total\":1,\"data_total\":1},"
				+ "\"list\":[{\"id\":1,\"type\":1,\"game_name\":\"龙城霸业\",\"game_icon\":\"i.png\",\"game_type\":\"角色扮演\",\"game_size\":\"1024\","
				+ "\"game_id\":1,\"game_source\":\"s\",\"game_size_str\":\"1KB\",\"begin_time\":\"b\",\"end_time\":\"e\","
				+ "\"rebate\":{\"game_scale\":\"10\",\"game_word\":\"充值返利10%\"},\"game\":{}}]}}");
		rebates.parseData();
		BaseResponse.parse(rebates, NO_DATA);
		rebates.parseData();
		assertEquals(1, rebates.getRebates().size());
	}
}
