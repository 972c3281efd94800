/*
 * A static initializer builds one shared Gson that reads JSON null as "" for String and as 0 for
 * int. It also adds a collection adapter factory built from GsonBuilder internals by reflection.
 * toBean parses with that instance.
 */
package com.solvanor.android.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.bind.CollectionTypeAdapterFactory;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Map;

public class GsonUtils
{
	public static Gson gson;
	/** 字符串JSON类型 处理null的情况 */
	public static final TypeAdapter<String> STRING = new TypeAdapter<String>()
	{
		@Override
		public String read(JsonReader jsonReader)
		{
			try
			{
				// A null token is consumed and turned into "", so fields read through this adapter
				// get an empty string rather than null.
				if (jsonReader.peek() == JsonToken.NULL)
				{
					jsonReader.nextNull();
					return "";
				}
				else
				{
					return jsonReader.nextString();
				}
			}
			catch (Exception e)
			{
				// Read errors fail the parse.
				throw new JsonSyntaxException(e);
			}
			
		}
		
		@Override
		public void write(JsonWriter jsonWriter, String obj)
		{
			try
			{
				if (obj == null)
				{
					jsonWriter.nullValue();
				}
				else
				{
					jsonWriter.value(obj);
				}
			}
			catch (Exception e)
			{
				// Write errors are printed and swallowed here, while read errors are rethrown.
				e.printStackTrace();
			}
			
		}
	};

	/** int类型JSON 处理null的情况 */
	public static final TypeAdapter<Number> INTEGER = new TypeAdapter<Number>()
	{
		@Override
		public Number read(JsonReader in) throws IOException
		{
			if (in.peek() == JsonToken.NULL)
			{
				in.nextNull();
				return 0;
			}
			try
			{
				// Reading as a double accepts values like 2.0 or a quoted "3", and the cast
				// truncates toward zero, so 3.7 becomes 3 and -2.9 becomes -2. Values outside int
				// range clamp to Integer.MAX_VALUE or Integer.MIN_VALUE.
				double d = in.nextDouble();
				return (int) (d);
			}
			catch (NumberFormatException e)
			{
				throw new JsonSyntaxException(e);
			}
		}

		@Override
		public void write(JsonWriter out, Number value) throws IOException
		{
			out.value(value);
		}
	};

	/** 初始化GSON */
	static
	{
		GsonBuilder gsonBulder = new GsonBuilder();
		gsonBulder.registerTypeAdapter(String.class, STRING);// 注册自定义的 string adapter
		// This is registered for the primitive int only, so Integer fields keep Gson's default
		// handling.
		gsonBulder.registerTypeAdapter(int.class, INTEGER);// 注册自定义的 int type adapter
		
		try
		{
			// Reads GsonBuilder's private instanceCreators map so the collection factory shares
			// the builder's instance creators. If the field is absent or unreadable, the error is
			// printed and gson is still created without this factory.
			Field f = gsonBulder.getClass().getDeclaredField("instanceCreators");
			f.setAccessible(true);
			try
			{
				@SuppressWarnings("unchecked")
				Map<Type, InstanceCreator<?>> val = (Map<Type, InstanceCreator<?>>) f
						.get(gsonBulder);
				gsonBulder.registerTypeAdapterFactory(new CollectionTypeAdapterFactory(
						new ConstructorConstructor(val)));// 注册自定义的 list type adapter
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}
		}
		catch (NoSuchFieldException e)
		{
			e.printStackTrace();
		}
		
		gson = gsonBulder.create();
	}

	/** json 解析 需要指定解析类型 */
	public static <T> T toBean(String json, Class<T> classOfT) throws JsonSyntaxException
	{
		return gson.fromJson(json, classOfT);
	}

}
