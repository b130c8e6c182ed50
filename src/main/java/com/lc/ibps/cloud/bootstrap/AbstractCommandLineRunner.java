/*
 * Lets subclasses run one hook, ext, after Spring Boot finishes startup; the command-line
 * arguments are ignored.
 */
package com.lc.ibps.cloud.bootstrap;

import org.springframework.boot.CommandLineRunner;

/**
 * 应用启动完成后执行扩展处理。
 */
public abstract class AbstractCommandLineRunner implements CommandLineRunner {
	@Override
	public void run(String... args) {
		ext();
	}

	/**
	 * 启动后的扩展处理。
	 */
	protected abstract void ext();
}
