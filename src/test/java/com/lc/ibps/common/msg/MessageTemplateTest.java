/*
 * Tests the MessageTemplate domain and MessageTemplateRepository on four points. It checks that
 * business keys are unique within a type key, that each type key has one default template, that
 * defaults cannot be removed, and how the look-up queries behave. Tables are not cleared between
 * tests. Each test instead draws fresh random type keys from type(), so its checks per type see
 * only its own templates.
 */
package com.lc.ibps.common.msg;

import static org.junit.jupiter.api.Assertions.*;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.exception.NotRequiredI18nException;
import com.lc.ibps.common.CommonConfig;
import com.lc.ibps.common.msg.domain.MessageTemplate;
import com.lc.ibps.common.msg.persistence.entity.MessageTemplatePo;
import com.lc.ibps.common.msg.repository.MessageTemplateRepository;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class MessageTemplateTest {
	static AnnotationConfigApplicationContext ctx;
	static MessageTemplate template;
	static MessageTemplateRepository repository;

	@BeforeAll
	static void start() {
		ctx = new AnnotationConfigApplicationContext(CommonConfig.class);
		template = ctx.getBean(MessageTemplate.class);
		repository = ctx.getBean(MessageTemplateRepository.class);
	}

	@AfterAll
	static void stop() {
		ctx.close();
	}

	static String type() {
		// A random UUID per call keeps each test's type keys, and the key given to getByKey, apart
		// from rows left by other tests and runs.
		return UUID.randomUUID().toString();
	}

	static MessageTemplatePo create(String name, String key, String typeKey, String isDefault) {
		MessageTemplatePo po = new MessageTemplatePo();
		po.setName(name);
		po.setKey(key);
		po.setTypeKey(typeKey);
		po.setIsDefault(isDefault);
		// The id is read from po afterwards, so create is relied on to fill it in; isDefault is
		// "Y" or "N" in these tests.
		template.create(po);
		return po;
	}

	static List<String> ids(List<MessageTemplatePo> list) {
		return list.stream().map(MessageTemplatePo::getId).collect(Collectors.toList());
	}

	@Test
	void keyIsUniquePerType() {
		String a = type(), b = type();
		MessageTemplatePo first = create("甲", "notice", a, "N");
		// The same key in the same type must fail, with a message naming 模版业务键. The same key under
		// type b and a new key under type a are both accepted.
		BaseException e = assertThrows(BaseException.class, () -> create("重复", "notice", a, "N"));
		assertTrue(e.getMessage().contains("模版业务键"));
		MessageTemplatePo other = create("乙", "notice", b, "N");
		MessageTemplatePo second = create("丙", "remind", a, "N");

		MessageTemplatePo po = repository.get(first.getId());
		po.setName("甲改");
		template.update(po);
		assertEquals("甲改", repository.get(first.getId()).getName());

		po = repository.get(second.getId());
		po.setKey("notice");
		MessageTemplatePo taken = po;
		// Moving the second template onto "notice", already held by first in type a, must be
		// refused on update too.
		assertThrows(BaseException.class, () -> template.update(taken));

		// The first argument is an id that does not count as a clash. First's own id gives false.
		// Other's id, a type b template, still finds first in type a. Null lets any holder of the
		// key count.
		assertFalse(template.isKeyExists(first.getId(), "notice", a));
		assertTrue(template.isKeyExists(other.getId(), "notice", a));
		assertTrue(template.isKeyExists(null, "notice", b));
	}

	@Test
	void oneDefaultPerType() {
		String a = type(), b = type();
		MessageTemplatePo current = create("默认", "d1", a, "Y");
		MessageTemplatePo plain = create("普通", "d2", a, "N");
		MessageTemplatePo otherType = create("另一默认", "d1", b, "Y");
		assertEquals(current.getId(), repository.getDefault(a).getId());

		// Cancelling with plain, a non-default of type a, leaves type a with no default and sets
		// current's flag to "N". Type b's default is left untouched.
		template.cancelOtherDefault(plain, a);
		assertNull(repository.getDefault(a));
		assertEquals("N", repository.get(current.getId()).getIsDefault());
		assertEquals(otherType.getId(), repository.getDefault(b).getId());

		// Of the three ids only otherType is still a default, so it alone comes back.
		assertEquals(List.of(otherType.getId()), ids(repository.findDefaultByIds(new String[] { current.getId(), plain.getId(), otherType.getId() })));
	}

	@Test
	void defaultsAreKeptFromRemoval() {
		String a = type();
		MessageTemplatePo plain = create("普通", "r1", a, "N");
		MessageTemplatePo def = create("默认模板", "r2", a, "Y");

		NotRequiredI18nException e = assertThrows(NotRequiredI18nException.class,
				() -> template.removeByIds(new String[] { plain.getId(), def.getId() }));
		assertTrue(e.getMessage().startsWith("消息模板“默认模板”"), e.getMessage());
		assertNotNull(repository.get(plain.getId()));
		assertNotNull(repository.get(def.getId()));

		template.removeByIds(new String[] { plain.getId() });
		assertNull(repository.get(plain.getId()));
	}

	@Test
	void lookUpsReturnMatchingTemplates() {
		String a = type(), key = type();
		MessageTemplatePo one = create("同名", key, a, "Y");
		MessageTemplatePo two = create("同名", "l2", a, "N");
		create("别名", "l3", a, "N");

		// getByKey takes no type, so the random key keeps templates from other tests from
		// matching.
		assertEquals(one.getId(), repository.getByKey(key).getId());
		// With the name 同名 in type a and one's id excluded, only two matches; with no name and
		// isDefault "Y", only one matches. findByKeyAndTypeKey likewise gives one for a null id
		// and nothing when one's own id is passed.
		assertEquals(List.of(two.getId()), ids(repository.findTemByParamsOutOfMyself(a, "同名", one.getId(), null)));
		assertEquals(List.of(one.getId()), ids(repository.findTemByParamsOutOfMyself(a, null, null, "Y")));
		assertEquals(List.of(one.getId()), ids(repository.findByKeyAndTypeKey(null, key, a)));
		assertTrue(repository.findByKeyAndTypeKey(one.getId(), key, a).isEmpty());
	}
}
