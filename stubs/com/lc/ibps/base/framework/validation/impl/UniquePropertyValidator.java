// Stand-in for the IBPS platform class: refuses a write whose unique columns are taken.
package com.lc.ibps.base.framework.validation.impl;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.base.framework.repository.IRepository;
import com.lc.ibps.base.framework.table.model.Column;

import java.util.Collections;
import java.util.Objects;
import java.util.function.Function;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.data.util.Pair;

public class UniquePropertyValidator {
	private UniquePropertyValidation validation;
	@SuppressWarnings("rawtypes")
	private IRepository repository;
	private Function<Object, Pair<Boolean, Object>> existInDBExecutionForInsert;
	private Function<Object, Pair<Boolean, Object>> existInDBExecutionForUpdate;

	public void setValidation(UniquePropertyValidation validation) {
		this.validation = validation;
	}

	@SuppressWarnings("rawtypes")
	public void setRepository(IRepository repository) {
		this.repository = repository;
	}

	public void setExistInDBExecutionForInsert(Function<Object, Pair<Boolean, Object>> execution) {
		this.existInDBExecutionForInsert = execution;
	}

	public void setExistInDBExecutionForUpdate(Function<Object, Pair<Boolean, Object>> execution) {
		this.existInDBExecutionForUpdate = execution;
	}

	/** 校验唯一属性；更新时只校验与库中不同的值 */
	@SuppressWarnings("unchecked")
	public void validate(AbstractPo<?> po, boolean insert) {
		Function<Object, Pair<Boolean, Object>> execution = insert ? existInDBExecutionForInsert : existInDBExecutionForUpdate;
		if (validation == null || execution == null) {
			return;
		}
		Object stored = null;
		if (!insert) {
			repository.setSkipCache();
			stored = repository.get(po.getId());
			repository.removeSkipCache();
		}
		for (Column column : validation.getColumns()) {
			if ((stored == null || !Objects.equals(value(stored, column), value(po, column)))
					&& execution.apply(Collections.singletonMap("data", po)).getFirst()) {
				throw new BaseException(StateEnum.ILLEGAL_UNIQUE_PROPERTY.getCode(), column.getComment() + StateEnum.ILLEGAL_UNIQUE_PROPERTY.getText());
			}
		}
	}

	private static Object value(Object bean, Column column) {
		return new BeanWrapperImpl(bean).getPropertyValue(column.getName());
	}
}
