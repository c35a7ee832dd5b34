/*
 * Spring configuration that builds one DataSource from the jdbc.* properties in
 * application.properties, runs schema.sql against it when that bean is created, and hands the same
 * DataSource to a MyBatis SqlSessionTemplate and a DataSourceTransactionManager. Because both
 * beans share that DataSource, mapper statements run through the template join transactions opened
 * by the transaction manager. Component scanning covers all of com.lc.ibps, and transactional
 * beans get class-based proxies.
 */
package com.lc.ibps.common;

import javax.sql.DataSource;

import org.apache.ibatis.session.Configuration;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.DatabasePopulatorUtils;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * 消息模块的Spring配置：数据源、MyBatis和事务
 */
@org.springframework.context.annotation.Configuration
@ComponentScan("com.lc.ibps")
@PropertySource("classpath:application.properties")
@EnableTransactionManagement(proxyTargetClass = true)
public class CommonConfig {
	@Bean
	public DataSource dataSource(@Value("${jdbc.url}") String url, @Value("${jdbc.username}") String username,
			@Value("${jdbc.password}") String password) {
		// DriverManagerDataSource opens a fresh connection on each request and keeps no pool.
		DataSource dataSource = new DriverManagerDataSource(url, username, password);
		// The script runs on every context start, before any other bean can use the DataSource; a
		// failing statement aborts startup, so restarts against an existing database succeed only
		// if schema.sql tolerates objects that already exist.
		DatabasePopulatorUtils.execute(new ResourceDatabasePopulator(new ClassPathResource("schema.sql")), dataSource);
		return dataSource;
	}

	@Bean
	public SqlSessionTemplate sqlSessionTemplate(DataSource dataSource) throws Exception {
		Configuration configuration = new Configuration();
		// Maps snake_case columns onto camelCase properties, e.g. create_time onto createTime.
		configuration.setMapUnderscoreToCamelCase(true);
		SqlSessionFactoryBean factory = new SqlSessionFactoryBean();
		factory.setDataSource(dataSource);
		factory.setConfiguration(configuration);
		// Lets mapper XML name the entity classes by short alias.
		factory.setTypeAliasesPackage("com.lc.ibps.common.msg.persistence.entity");
		// classpath*: gathers mapper XML from every classpath root, not just the first match.
		factory.setMapperLocations(new PathMatchingResourcePatternResolver().getResources("classpath*:mapper/*.xml"));
		// getObject builds the factory here, so a broken mapper file fails bean creation.
		return new SqlSessionTemplate(factory.getObject());
	}

	@Bean
	public DataSourceTransactionManager transactionManager(DataSource dataSource) {
		return new DataSourceTransactionManager(dataSource);
	}
}
