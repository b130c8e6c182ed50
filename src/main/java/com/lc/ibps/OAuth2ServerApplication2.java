/*
 * Starts the Spring Boot service with the datasource and Mongo auto-configuration left out, loads
 * the XML context, and turns on Feign clients, discovery, Hystrix and servlet scanning. When ext()
 * runs with caching switched on, it starts one daemon thread that keeps clearing and reloading a
 * name cache. Each pass deletes the "constants:cache" keys for every PartyType, then writes each
 * party entity and party group twice, keyed by id and by alias, with its name as the value. The
 * interval and the on/off switch come from constants.cache properties.
 */
package com.lc.ibps;

import com.lc.ibps.api.base.cache.ICache;
import com.lc.ibps.api.org.constant.PartyType;
import com.lc.ibps.base.core.util.LogUtil;
import com.lc.ibps.cloud.bootstrap.AbstractCommandLineRunner;
import com.lc.ibps.cloud.bootstrap.IbpsApplication;
import com.lc.ibps.cloud.redis.config.AppConfig;
import com.lc.ibps.cloud.util.MDCUtil;
import com.lc.ibps.org.party.persistence.entity.PartyEntityPo;
import com.lc.ibps.org.party.persistence.entity.PartyGroupPo;
import com.lc.ibps.org.party.repository.PartyEntityRepository;
import com.lc.ibps.org.party.repository.PartyGroupRepository;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.data.mongo.MongoDataAutoConfiguration;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.autoconfigure.jdbc.DataSourceTransactionManagerAutoConfiguration;
import org.springframework.boot.autoconfigure.mongo.MongoAutoConfiguration;
import org.springframework.boot.web.servlet.ServletComponentScan;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.netflix.hystrix.EnableHystrix;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ImportResource;

//用于oauth2的启动类

@SpringBootApplication
@ImportResource(locations = { "classpath:conf/ibps-context.xml" })
@EnableAutoConfiguration(exclude = {

 		DataSourceAutoConfiguration.class,
 		
 		DataSourceTransactionManagerAutoConfiguration.class,

		MongoAutoConfiguration.class,

		MongoDataAutoConfiguration.class
})
@EnableFeignClients
@EnableDiscoveryClient
@EnableHystrix
@ServletComponentScan
public class OAuth2ServerApplication2 extends AbstractCommandLineRunner {
	 private final static Logger LOGGER = LoggerFactory.getLogger(OAuth2ServerApplication2.class);
	 	
	 // Shared cache: the refresh thread deletes keys by pattern and adds name entries here, so
	 // readers see whatever the last pass wrote.
	 @Resource(name="iCache")
    private ICache<String> cacheManager;
	
	@Resource
	private PartyEntityRepository partyEntityRepository ;
	@Resource
	private PartyGroupRepository partyGroupRepository ; 
	
	/**
	 * 刷新间隔（默认60秒刷新一次）。
	 */
	@Value("${constants.cache.interval: 60}")
	private long period;
	
	/**
	 * 是否开启应用缓存
	 */
	 @Value("${constants.cache.open: true}")
	private boolean isOpen;

	
		 @Autowired
		 protected AppConfig appConfig;
		 
	/**
	 * 可以直接运行main进行测试
	 */
	public static void main(String[] args) throws IOException {
    	try {
    		IbpsApplication.run(OAuth2ServerApplication2.class, args);
    	} catch (Exception e) {
    		// Startup failures are logged and rethrown, so the process ends with a failure status.
    		LOGGER.error(e.getMessage(), e);
    		throw e;
    	}
    }

	

@Override
protected void ext() {
	// With constants.cache.open false no thread is started, and this class never fills the cache.
	if(isOpen)
	{
		 ThreadFactory threadFactory = new ThreadFactory(){
			 	// Numbers thread names from 1, rising each time the pool asks for a new thread.
			 	private final AtomicLong threadNumber = new AtomicLong(1L);
	            public Thread newThread(Runnable r) {
	                // A new group named RefreshCache is made for each thread, so thread names read
	                // RefreshCache-1, RefreshCache-2 and so on.
	                ThreadGroup threadGroup=new ThreadGroup("RefreshCache");
	                Thread thread = new Thread(threadGroup, r, threadGroup.getName()+"-"+threadNumber.getAndIncrement());
	                // A daemon thread does not keep the JVM alive at shutdown.
	                thread.setDaemon(true);
	                if (thread.getPriority() != Thread.NORM_PRIORITY)
	                    thread.setPriority(Thread.NORM_PRIORITY);
	                return thread;
	            }
	        };
	        //按固定间隔定时刷新缓存
	        ScheduledThreadPoolExecutor pool = new ScheduledThreadPoolExecutor(1,threadFactory);
	        // The first pass runs after 1 second, and each later pass starts period seconds after
	        // the previous one ends. With period 60 and a 5-second pass, runs start at about 1s,
	        // 66s and 131s, and never overlap.
	        pool.scheduleWithFixedDelay(() -> {
	            refresh();
	        }, 1l, period, TimeUnit.SECONDS);
	       
	}
}




private void refresh() {
	    // Exceptions are caught so the task stays scheduled, because a periodic task that throws
	    // is not run again. Removal comes before loading, so between the two steps lookups find no
	    // entries.
	    try {
	        // Sets up the logging context on the pool thread before the debug lines that follow.
	        LogUtil.setMDC(null);
	        MDCUtil.setDefaultMDC();
	        LOGGER.debug("<=================Refresh cache starting...");
	        //清除
	        removeCache();
	        //加载
	        loadCache();
	        LOGGER.debug("<=================Refresh cache end.");
	    } catch (Exception e) {
	        LOGGER.error("{}", e);
	    }
	}

	/**
	 * 加载所有的缓存
	 */
	private void loadCache() {
		// Entities load before groups, so if the entity load throws, groups stay empty until the
		// next pass.
		loadPartyEntity();
		loadPartyGroup();
	}

	/**
	 * 删除所有的缓存
	 */
	private void removeCache() {
		LOGGER.debug("Removing constants cache...");
		for(PartyType partyType : PartyType.values()){
			// Builds the key from the type value alone and hands it to delKeysLike as the pattern
			// for that type's entries.
			String prefix = appConfig.getRedisKey("constants:cache", partyType.getValue());
			cacheManager.delKeysLike(prefix);
		}
	}
	/**
	 * 加载组织缓存
	 */
	private void loadPartyEntity(){
		LOGGER.debug("Loading constants cache of party entity...");
        List<PartyEntityPo> entitys = partyEntityRepository.findAll();	        
        LOGGER.debug("Loading constants cache of party entity size ==> {}.", entitys.size());
        for(PartyEntityPo entity : entitys){
        	// Id and alias keys both map to the name. An entity whose alias matches another key of
        	// the same type replaces that entry, and the entity read later wins.
        	String idKey = appConfig.getRedisKey("constants:cache", entity.getPartyType(),entity.getId());
        	String aliasKey = appConfig.getRedisKey("constants:cache", entity.getPartyType(),entity.getAlias());
        	cacheManager.add(idKey, entity.getName());
        	cacheManager.add(aliasKey,entity.getName());
        }
	}
	
	/**
	 * 加载用户组缓存
	 */
	private void loadPartyGroup(){
		LOGGER.debug("Loading constants cache of party group...");
		 List<PartyGroupPo> groups =partyGroupRepository.findAll();
        LOGGER.debug("Loading constants cache of party group size ==> {}.", groups.size());
        for(PartyGroupPo group : groups){
        	// Groups carry no party type of their own, so the GROUP value is used, the same value
        	// that removeCache includes when it iterates PartyType.
        	String idKey =  appConfig.getRedisKey("constants:cache", PartyType.GROUP.getValue(),group.getId());
        	String aliasKey = appConfig.getRedisKey("constants:cache", PartyType.GROUP.getValue(),group.getGroupAlias());
        	cacheManager.add(idKey, group.getName());
        	cacheManager.add(aliasKey,group.getName());
        }
        
	}
}
