package com.solletor.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { Natives.FBNatives.class, Natives.BillingNatives.class })
public class ManagersTest {

	/** A listener of the given type that records each call and answers from the given values. */
	@SuppressWarnings("unchecked")
	static <T> T recorder(Class<T> type, final List<String> calls, final Object answer) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) {
				calls.add(method.getName() + (args == null ? "[]" : Arrays.toString(args)));
				Class<?> r = method.getReturnType();
				return r == boolean.class ? answer instanceof Boolean ? answer : Boolean.TRUE
						: r == String.class ? String.valueOf(answer) : null;
			}
		});
	}

	@Test
	public void eachBridgeCallReachesTheListenerAndAnswersBack() {
		List<String> calls = new ArrayList<String>();
		FBManager.GetInstance().SetListener(recorder(IFBListener.class, calls, true));
		GoogleBillingManager.GetInstance().SetListener(recorder(IGoogleBillingListener.class, calls, true));
		GCMManager.GetInstance().SetListener(recorder(IGCMListener.class, calls, null));
		AlipaySDKManager.GetInstance().SetListener(recorder(IAlipaySDKListener.class, calls, "v15"));
		TXMsdkHLManager.GetInstance().SetListener(recorder(ITXMsdkHLListener.class, calls, "hl"));
		TXMsdkJPManager.GetInstance().SetListener(recorder(ITXMsdkJPListener.class, calls, "jp"));
		try {
			FBManager.login("email", "fn1");
			assertTrue(FBManager.start_with_graph("me", "get", "{}", "fn2"));
			GoogleBillingManager.buy_product("gem", "payload", "sign");
			assertTrue(GoogleBillingManager.is_exist_store());
			GCMManager.register_gcm("sender", "sign");
			assertEquals("v15", AlipaySDKManager.get_version());
			assertEquals("hl", TXMsdkHLManager.get_appId_info());
			assertEquals("jp", TXMsdkJPManager.get_appId_info());
			assertEquals("[Login[email, fn1], StartWithGraph[me, get, {}, fn2], BuyProduct[gem, payload, sign], isExistStore[], "
					+ "registerGCM[sender, sign], GetVersion[], getAppIdInfo[], getAppIdInfo[]]", calls.toString());

			Natives.calls.clear();
			FBManager.GetInstance().OnLoginRespose("fn1", true, "tok", "");
			GoogleBillingManager.GetInstance().BuyProductRespose("sign", false, 1, "");
			assertEquals("[OnLoginResponse[fn1, true, tok, ], BuyProductResponse[sign, false, 1, ]]", Natives.calls.toString());
		} finally {
			FBManager.GetInstance().SetListener(null);
			GoogleBillingManager.GetInstance().SetListener(null);
			GCMManager.GetInstance().SetListener(null);
			AlipaySDKManager.GetInstance().SetListener(null);
			TXMsdkHLManager.GetInstance().SetListener(null);
			TXMsdkJPManager.GetInstance().SetListener(null);
		}
	}

	@Test
	public void withoutAListenerEachCallAnswersTheDefault() {
		assertFalse(FBManager.semi_auto_login("fn"));
		assertFalse(FBManager.picker_friends("t", "fn"));
		assertFalse(GoogleBillingManager.is_exist_store());
		GoogleBillingManager.init("sign");
		assertFalse(AlipaySDKManager.pay("{}", "cb"));
		assertEquals("", AlipaySDKManager.get_version());
		assertEquals("", TXMsdkHLManager.get_appId_info());
		assertEquals("", TXMsdkJPManager.get_appId_info());
	}

	@Test
	public void customFunctionsGoToTheModuleNamedInTheJson() {
		final List<String> calls = new ArrayList<String>();
		CustomFunctionManager manager = CustomFunctionManager.GetInstance();
		for (final String module : new String[] { "first", "second" }) {
			manager.SetListenerEx(module, new CustomFunctionManager.ICustomFunctionListenerEx() {
				@Override
				public boolean CallCustomFunction(String json) {
					calls.add(module + " " + json);
					return true;
				}
			});
		}
		manager.SetListener(7, new CustomFunctionManager.ICustomFunctionListener() {
			@Override
			public boolean CallCustomFunction() {
				calls.add("seven");
				return true;
			}
		});

		manager.CallCustomFunction("{\"module\":\"second\",\"k\":1}");
		manager.CallCustomFunction("{\"module\":\"unknown\"}");
		manager.CallCustomFunction("{\"no_module\":1}");
		manager.CallCustomFunction("not json");
		manager.CallCustomFunction(7);
		manager.CallCustomFunction(8);

		assertEquals("[second {\"module\":\"second\",\"k\":1}, seven]", calls.toString());
	}
}
