# module.tpl template Module settings #
@module_name: String "Module name" = "hello"
@description: String "Description" = "@module_name@ module" (optional)
@version: Integer "Version" = "1"
@debug: Boolean "Enable debug" = "true"
@license: Select "License" ("GPL" = "gpl", "MIT" = "mit")
@config: File "Configuration file"
@platform_project: Platform "Platform"
@kernel_project: Kernel "Kernel"
@regs: List "Registers" [
  @reg_name: String "Name"
  @reg_addr: Integer "Address" (auto=16)
  @reg_mode: Select "Mode" ("Read" = "r", "Write" = "w")
]
@feature: Propose "Extra feature" (
  "Char device" = "chardev.tpl",
  "Proc entry" = "proc.tpl" (inline),
  "None" = "none"
)
@driver: Choose "Driver" ("drivers")
